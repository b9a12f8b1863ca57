// Stand-in: the host platform's remoting API.
package com.pb.spectrum.api.remoting;

public enum MessageType
{
    PointToPoint
}
