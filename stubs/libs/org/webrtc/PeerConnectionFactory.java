// Stand-in for WebRTC's PeerConnectionFactory (io.github.webrtc-sdk:android's native library cannot load on this
// host): initialize, the builders, and the audio source, track and peer connection the app asks for.
package org.webrtc;

import android.content.Context;

import java.util.List;

public class PeerConnectionFactory {
    private static volatile boolean initialized;

    public static class InitializationOptions {
        final Context applicationContext;

        private InitializationOptions(Context applicationContext) {
            this.applicationContext = applicationContext;
        }

        public static Builder builder(Context context) {
            return new Builder(context);
        }

        public static class Builder {
            private final Context context;

            Builder(Context context) {
                this.context = context;
            }

            public InitializationOptions createInitializationOptions() {
                return new InitializationOptions(context);
            }
        }
    }

    public static class Options {
        public int networkIgnoreMask;
        public boolean disableEncryption;
        public boolean disableNetworkMonitor;
    }

    public static class Builder {
        private Options options = new Options();

        public Builder setOptions(Options options) {
            this.options = options;
            return this;
        }

        /** Like the real one, it needs initialize() first. */
        public PeerConnectionFactory createPeerConnectionFactory() {
            if (!initialized) {
                throw new IllegalStateException("PeerConnectionFactory.initialize was not called before creating a PeerConnectionFactory.");
            }
            return new PeerConnectionFactory(options);
        }
    }

    final Options options;

    private PeerConnectionFactory(Options options) {
        this.options = options;
    }

    public static void initialize(InitializationOptions options) {
        if (options.applicationContext == null) throw new IllegalArgumentException("applicationContext");
        // Unlike WebRTC's initialize, which loads its native library and sets up native globals,
        // this stub only checks that the context is not null and sets the flag that
        // createPeerConnectionFactory checks.
        initialized = true;
    }

    public static Builder builder() {
        return new Builder();
    }

    public AudioSource createAudioSource(MediaConstraints constraints) {
        return new AudioSource(constraints);
    }

    public AudioTrack createAudioTrack(String id, AudioSource source) {
        return new AudioTrack(id, source);
    }

    /** Null, as the real factory answers, when there are no ICE servers' list or observer. */
    public PeerConnection createPeerConnection(PeerConnection.RTCConfiguration configuration, PeerConnection.Observer observer) {
        if (configuration == null || observer == null) return null;
        return new PeerConnection(configuration, observer);
    }

    public PeerConnection createPeerConnection(List<PeerConnection.IceServer> iceServers, PeerConnection.Observer observer) {
        return createPeerConnection(new PeerConnection.RTCConfiguration(iceServers), observer);
    }
}
