/*
 * Fieldless clustering settings; the manager stores and returns the very instance it was given.
 */
package com.pb.spectrum.smartdq.matching.common.training;

public class ClusterConfiguration
{
}
