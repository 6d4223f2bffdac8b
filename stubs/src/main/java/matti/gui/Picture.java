/* Stand-in for the outside matti GUI framework, which no registry serves. */
package matti.gui;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URL;

import javax.imageio.ImageIO;

/** An image read in full when it is made, so that its size is known at once. */
public class Picture extends BufferedImage {
    public Picture(URL source) {
        this(read(source));
    }

    private Picture(BufferedImage image) {
        super(image.getWidth(), image.getHeight(), TYPE_INT_ARGB);
        Graphics2D g = createGraphics();
        g.drawImage(image, 0, 0, null);
        g.dispose();
    }

    private static BufferedImage read(URL source) {
        try {
            return ImageIO.read(source);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
