/*
 * Wraps a protocol string and a native channel into a ChannelProtocolEvent when the task is built,
 * and fires it to the canvas's protocol-open listeners on execute.
 */
package com.melralix.server;

import com.melralix.server.channel.ChannelProtocolEvent;
import com.melralix.server.pointer.ChannelPointer;
import com.melralix.swing.event.ProtocolEvent;

class ProtocolEventTask extends BrowserTask
{
    private final ProtocolEvent protocolEvent;

    public ProtocolEventTask(MozillaBrowserCanvas canvas, String s, ChannelPointer channelPointer)
    {
        super(canvas);
        // The same event object is fired on every execute.
        protocolEvent = new ChannelProtocolEvent(canvas, s, channelPointer);
    }

    public void execute()
    {
        canvas.fireProtocolOpen(protocolEvent);
    }
}
