/*
 * Defines no fields or equals, so instances compare by identity.
 */
package com.pb.spectrum.smartdq.matching.common.columns;

public class MatchingColumnDetails extends ColumnConfiguration
{
}
