/*
 * Lifecycle states: createProject sets CREATED, cancelProject sets CANCELLED, and
 * listAllPrepareMatchRules keeps only PREPARE projects.
 */
package com.pb.spectrum.smartdq.matching.common;

public enum ProjectState
{
    CREATED, PREPARE, CANCELLED
}
