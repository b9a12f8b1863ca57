/*
 * Holds one project's whole configuration in memory: its details plus source, profiling, column,
 * clustering and rule data, each replaced whole through the Lombok setters.
 */
package com.pb.spectrum.smartdq.matching.common;

import com.pb.spectrum.smartdq.matching.common.columns.MatchingColumnDetails;
import com.pb.spectrum.smartdq.matching.common.source.SourceConfiguration;
import com.pb.spectrum.smartdq.matching.common.training.ClusterConfiguration;
import java.util.*;
import lombok.*;

@Getter
@Setter
@RequiredArgsConstructor
public class SmartDQProjectEntity
{
    @NonNull
    private ProjectDetails projectDetails;
    private SourceConfiguration sourceConfiguration;
    /**
     * Starts empty, so getSemanticInfo on a project without insights returns an empty map.
     */
    private Map<String, Map<String, Map<String, Map<String, Float>>>> profilingInsights = new HashMap<>();
    private List<MatchingColumnDetails> matchingColumnDetails = new ArrayList<>();
    private ClusterConfiguration clusterConfiguration;
    private String clusterStats;
    private String matchKeyDetails;
    private String matchRule;
    private String consolidationRule;
}
