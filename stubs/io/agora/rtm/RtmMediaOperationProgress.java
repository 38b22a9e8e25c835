// Stand-in for the Agora RTM SDK (io.agora.rtm), which no registry serves: media transfer progress (type only).
package io.agora.rtm;

public class RtmMediaOperationProgress {
}
