package com.zallaro.student.ui.main;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Where web pages' pictures live: answers every path with a small PNG and notes what was fetched. */
final class Pictures {

    static final List<String> fetched = new CopyOnWriteArrayList<>();
    private static String host;

    private Pictures() {
    }

    /** The address of a picture at the given path, starting the host once. */
    static synchronized String at(String path) throws IOException {
        if (host == null) {
            byte[] png = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", exchange -> {
                fetched.add(exchange.getRequestURI().getPath());
                exchange.sendResponseHeaders(200, png.length);
                exchange.getResponseBody().write(png);
                exchange.close();
            });
            server.start();
            host = "http://127.0.0.1:" + server.getAddress().getPort();
        }
        return host + path;
    }
}
