package com.prirerel.shipnavigation.offline;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.prirerel.shipnavigation.ScreenTests;
import com.prirerel.shipnavigation.utils.Constants;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** CacheImg.loadImg with a small tile server at the host setting standing in for map.gtimg.com. */
@RunWith(RobolectricTestRunner.class)
public class CacheImgTest {

	private static final byte[] TILE = { (byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 1, 2, 3 };
	private final List<String> asked = new ArrayList<String>();
	private HttpServer tiles;

	/** Serves TILE for tile 11/105/70/1676_1150 only; other tiles are not found. */
	@Before
	public void startTileServer() throws IOException {
		tiles = HttpServer.create(new InetSocketAddress(Constants.SERVER_IP, 0), 0);
		tiles.createContext("/", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				asked.add(exchange.getRequestURI().getPath());
				boolean known = exchange.getRequestURI().getPath().endsWith("/11/105/70/1676_1150.png");
				exchange.sendResponseHeaders(known ? 200 : 404, known ? TILE.length : -1);
				OutputStream out = exchange.getResponseBody();
				out.write(known ? TILE : new byte[0]);
				out.close();
			}
		});
		tiles.start();
	}

	@After
	public void stopTileServer() {
		tiles.stop(0);
	}

	private String tile(String zxy) {
		return "http://" + Constants.SERVER_IP + ":" + tiles.getAddress().getPort() + "/map.gtimg.com/maptilesv3/" + zxy;
	}

	/** A missing tile is fetched meanwhile and downloaded into the cache; then it is served from the cache. */
	@Test
	public void offlineTileIsDownloadedThenServedFromTheCache() throws Exception {
		String url = tile("11/105/70/1676_1150.png");
		final File cached = new File(CacheImg.SDPATH + "ditu/11/105/70/1676_1150.png");
		assertEquals(url, CacheImg.loadImg(url));
		ScreenTests.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return cached.length() == TILE.length;
			}
		});
		assertArrayEquals(TILE, Files.readAllBytes(cached.toPath()));

		assertEquals("file://" + cached.getPath(), CacheImg.loadImg(url));
		assertEquals(1, asked.size());
	}

	/** A tile the server lacks leaves nothing in the cache; addresses other than map tiles are given back as they are. */
	@Test
	public void offlineTileChecks() throws Exception {
		String url = tile("11/105/71/1676_1151.png");
		assertEquals(url, CacheImg.loadImg(url));
		ScreenTests.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return asked.size() == 1;
			}
		});
		assertFalse(new File(CacheImg.SDPATH + "ditu/11/105/71/1676_1151.png").exists());

		String page = "http://" + Constants.HOST + "/qy/index.html";
		assertEquals(page, CacheImg.loadImg(page));
		assertEquals(1, asked.size());
	}
}
