package base.tina.external.io.nio;

import static org.junit.Assert.*;

import base.tina.external.io.ChainLink;
import base.tina.external.io.ConnectTask;
import base.tina.external.io.HandleResult;
import base.tina.external.io.IoChannel;
import base.tina.external.io.IoClient;
import base.tina.external.io.IoRequest;
import base.tina.external.io.status.ConnectionState;
import base.tina.flow.Job;
import base.tina.scheduler.AbstractJob;
import base.tina.scheduler.Scheduler;

import java.io.InputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;

public class SessionTest {

	static final class Message extends AbstractJob {
		final String text;
		Message(String text) { this.text = text; }
		@Override public int getCode() { return 1; }
	}

	/** Strings out as bytes, bytes back as a Message. */
	static final class Codec extends ChainLink {
		Codec() { super("codec"); }
		@Override public HandleResult evaluate(IoChannel channel, Object input) { return HandleResult.HANDLED; }
		@Override public Object handle(IoChannel channel, Object input, HandleResult cr) { return ((String) input).getBytes(StandardCharsets.UTF_8); }
		@Override public HandleResult evaluateBack(IoChannel channel, Object input) { return HandleResult.HANDLED; }
		@Override public Object handleBack(IoChannel channel, Object input, HandleResult cr) {
			ByteBuffer in = (ByteBuffer) input;
			byte[] bytes = new byte[in.remaining()];
			in.get(bytes);
			return new Message(new String(bytes, StandardCharsets.UTF_8));
		}
	}

	/** Writes "ping" once connected and "pong" when it reads "ping", reports each event, and reconnects once with a new session. */
	final class Client extends Session {
		final String tag;
		boolean reconnect;
		Client(String url, String tag) { super(url, io, false); this.tag = tag; }

		@Override public boolean accepts(Job job, Scheduler engine) {
			if (!super.accepts(job, engine)) {
				String text = ((Message) job).text;
				events.add(tag + " read " + text);
				if (text.equals("ping")) dispatcher.submitWrite(getChannelTask(), connection, "pong", false, getCode());
			}
			return true;
		}
		@Override public void onConnected(IoChannel channel) {
			events.add(tag + " connected");
			dispatcher.submitWrite(getChannelTask(), channel, "ping", false, getCode());
		}
		@Override public void onDisconnected(IoChannel channel) {
			events.add(tag + " disconnected");
			if (reconnect) {
				second = new Client(name, "B");
				dispatcher.getEngine().submitOrdered(new ConnectTask(second, new Codec()), false);
			}
		}
		@Override public void onReset(IoRequest request) { events.add(tag + " reset " + getState()); }
		@Override public void onHandshakeResponse(IoChannel channel) { }
	}

	private final Scheduler engine = new Scheduler() { };
	private final IoClient io = new IoClient(engine);
	private final BlockingQueue<String> events = new LinkedBlockingQueue<>();
	private volatile Client second;

	@After public void stop() { engine.shutdown(); }

	private String next() throws InterruptedException { return events.poll(10, TimeUnit.SECONDS); }

	@Test public void connectsWritesReadsAndReconnects() throws Exception {
		ServerSocket server = new ServerSocket(0, 2, java.net.InetAddress.getLoopbackAddress());
		// echoes two messages on each connection; closes the first one itself
		Thread echo = new Thread(() -> {
			try (ServerSocket s = server) {
				for (int n = 0; n < 2; n++) {
					Socket socket = s.accept();
					InputStream in = socket.getInputStream();
					for (int m = 0; m < 2; m++) {
						byte[] buf = new byte[4];
						int got = 0;
						while (got < 4) got += in.read(buf, got, 4 - got);
						socket.getOutputStream().write(buf);
					}
					if (n == 0) socket.close();
				}
			} catch (Exception ignored) { }
		});
		echo.start();
		engine.startWorker();
		Client first = new Client("tcp://127.0.0.1:" + server.getLocalPort() + "/", "A");
		first.reconnect = true;
		int backOff = first.getSequence();
		engine.submitOrdered(new ConnectTask(first, new Codec()), false);
		assertEquals("A connected", next());
		assertEquals("A read ping", next());
		assertEquals("A read pong", next());
		assertEquals("A disconnected", next());
		assertEquals("B connected", next());
		assertFalse(first.isAlive());
		assertTrue(second.getSequence() > backOff);
		assertEquals("B read ping", next());
		assertEquals("B read pong", next());
		assertTrue(second.isConnected());
		second.disconnect();
		assertEquals("B disconnected", next());
		echo.join(5000);
	}

	@Test public void refusedConnectionResetsTheSession() throws Exception {
		int port;
		try (ServerSocket closed = new ServerSocket(0)) { port = closed.getLocalPort(); }
		engine.startWorker();
		Client client = new Client("tcp://127.0.0.1:" + port + "/", "C");
		client.connect(new Codec(), client);
		assertEquals("C reset " + ConnectionState.RESET, next());
	}
}
