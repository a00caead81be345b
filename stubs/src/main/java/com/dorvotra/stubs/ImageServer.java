// Stand-in for the catalogue's image host: serves placeholder images on this machine only.
// GET /images/<image_id>.png returns the file; GET /images/<image_id>+w<N>.png returns it scaled
// to N pixels wide with the aspect ratio kept. JDK only (com.sun.net.httpserver, javax.imageio).
package com.dorvotra.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

public final class ImageServer {

    private static final Pattern IMAGE_PATH = Pattern.compile("/images/([A-Za-z0-9_.-]+?)(?:\\+w(\\d{1,4}))?\\.png");

    private ImageServer() {
    }

    /** Starts a server on 127.0.0.1:port (0 picks a free port) serving PNGs from imagesDir. */
    public static HttpServer start(int port, File imagesDir) throws IOException {
        System.setProperty("java.awt.headless", "true");
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/images/", exchange -> {
            try (exchange) {
                handle(exchange, imagesDir);
            }
        });
        server.start();
        return server;
    }

    private static void handle(HttpExchange exchange, File imagesDir) throws IOException {
        Matcher m = IMAGE_PATH.matcher(exchange.getRequestURI().getPath());
        File file = m.matches() ? new File(imagesDir, m.group(1) + ".png") : null;
        if (!"GET".equals(exchange.getRequestMethod()) || file == null || !file.isFile()) {
            exchange.sendResponseHeaders(404, -1);
            return;
        }
        byte[] body = Files.readAllBytes(file.toPath());
        if (m.group(2) != null) {
            body = scale(body, Math.max(1, Integer.parseInt(m.group(2))));
        }
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] scale(byte[] png, int width) throws IOException {
        BufferedImage src = ImageIO.read(new ByteArrayInputStream(png));
        int height = Math.max(1, Math.round((float) src.getHeight() * width / src.getWidth()));
        BufferedImage dst = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = dst.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g.drawImage(src, 0, 0, width, height, null);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(dst, "png", out);
        return out.toByteArray();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        File dir = new File(args.length > 1 ? args[1] : "stubs/images");
        HttpServer server = start(port, dir);
        System.out.println("Image server on http://127.0.0.1:" + server.getAddress().getPort() + "/images/ serving " + dir.getAbsolutePath());
    }
}
