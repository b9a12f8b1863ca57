/*
 * Checked exception the manager throws for unknown projects, refused rules and unrelated rule
 * names.
 */
package com.pb.spectrum.smartdq.matching.common;

public class ProjectConfigurationException extends Exception
{
    public ProjectConfigurationException(String message)
    {
        super(message);
    }
}
