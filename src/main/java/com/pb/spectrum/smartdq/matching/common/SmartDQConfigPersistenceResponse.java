/*
 * Response subtype returned by the manager's project-level mutators, adding nothing to its
 * parent's flag and message.
 */
package com.pb.spectrum.smartdq.matching.common;

public class SmartDQConfigPersistenceResponse extends ConfigPersistenceResponse
{
    public SmartDQConfigPersistenceResponse(boolean success, String message)
    {
        super(success, message);
    }
}
