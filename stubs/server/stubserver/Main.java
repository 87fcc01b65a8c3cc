// Stand-in for the video-cloud service (not rebuilt here): runs the stand-in server on its own until it is stopped
// (Ctrl-C). Arguments: [port] [seed file]; port 0 or none takes a free port. Prints the base URL to point the app at.
package stubserver;

import java.nio.file.Path;
import java.util.concurrent.CountDownLatch;

public final class Main {

    private Main() {
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        Path seed = args.length > 1 ? Path.of(args[1]) : State.findSeed();
        StandInServer server = StandInServer.start(port, seed);
        System.out.println("Stand-in server at " + server.baseUrl() + " (seed " + seed + ")");
        System.out.println("Point the app at it with -Denvironment.url=" + server.baseUrl());
        CountDownLatch done = new CountDownLatch(1);
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            server.stop();
            done.countDown();
        }));
        done.await();
    }
}
