/*
 * Mutable project header; Lombok @Data supplies accessors, equals and hashCode over all four
 * fields.
 */
package com.pb.spectrum.smartdq.matching.common;

import lombok.Data;

@Data
public class ProjectDetails
{
    private String projectName;
    private ProjectState projectState;
    private boolean requiredSampling;
    private long exceptionTime;
}
