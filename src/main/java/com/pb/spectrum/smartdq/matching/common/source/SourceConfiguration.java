/*
 * Immutable pair of source kind and serialized details; addSourceConfiguration builds a new one
 * per call.
 */
package com.pb.spectrum.smartdq.matching.common.source;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

@Getter
@RequiredArgsConstructor
public class SourceConfiguration
{
    private final SourceType sourceType;
    private final String sourceDetails;
}
