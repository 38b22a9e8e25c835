// Stand-in for the Agora RTC SDK (io.agora.rtc): its native engine cannot load on the JVM, so a plain
// stand-in. A custom source of local video frames.
package io.agora.rtc.mediaio;

public interface IVideoSource {
}
