/*
 * Immutable pair of success flag and message; Lombok generates isSuccess, getMessage and the
 * two-argument constructor.
 */
package com.pb.spectrum.smartdq.matching.common;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

@Getter
@RequiredArgsConstructor
public class ConfigPersistenceResponse
{
    private final boolean success;
    private final String message;
}
