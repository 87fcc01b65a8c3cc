// Stand-in for the video-cloud service (not rebuilt here): the camera frames (JPEG) the stand-in server serves
// for /api/v3.0/media/liveImage.jpeg, /api/v3.0/media/recordedImage.jpeg and the legacy /asset/prev/image.jpeg.
// The service relays the cameras' real frames; with no cameras here, a frame is coloured by the camera's name, marked by the time asked for.
package stubserver;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

final class Images {

    private Images() {
    }

    static byte[] frame(String cameraName, String when) throws IOException {
        BufferedImage img = new BufferedImage(320, 180, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        try {
            int hue = cameraName == null ? 0 : cameraName.hashCode();
            g.setColor(new Color(0x30 + (hue & 0x3f), 0x30 + ((hue >> 6) & 0x3f), 0x30 + ((hue >> 12) & 0x3f)));
            g.fillRect(0, 0, 320, 180);
            // No text: fonts may be missing on a headless machine. A bar placed by the time asked for.
            g.setColor(Color.WHITE);
            g.fillRect(10 + Math.floorMod(when.hashCode(), 280), 150, 20, 20);
        } finally {
            g.dispose();
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "jpeg", out);
        return out.toByteArray();
    }
}
