/*
 * Abstract TCP session that asks its IoClient to open a channel by URL and then reacts to the jobs
 * that come back. connect registers the caller's dispatcher, marks the state CONNECTING and
 * submits a READ_WRITE request. accepts takes success events, stores the IoChannel and calls
 * onConnected. handles takes failure events, moves the state to DISCONNECTED or RESET, calls the
 * matching hook and releases the session through unlink. Each session also draws a sequence from a
 * Fibonacci-like counter whose two terms are static and shared by all sessions.
 */
package base.tina.external.io.nio;

import base.tina.scheduler.Scheduler;
import base.tina.flow.Chainable;
import base.tina.flow.Dispatcher;
import base.tina.flow.Job;
import base.tina.timer.TimedTask;
import base.tina.external.io.ChainLink;
import base.tina.external.io.IoChannel;
import base.tina.external.io.IoClient;
import base.tina.external.io.IoOp;
import base.tina.external.io.IoRequest;
import base.tina.external.io.events.ConnectionListener;
import base.tina.external.io.status.ConnectionState;
import base.tina.external.io.events.RequestSource;
import base.tina.external.io.events.SessionHandler;
import base.tina.external.io.nio.socket.ReadTask;
import base.tina.external.io.transport.nio.socket.SocketTaskFactory;
import base.tina.external.io.nio.socket.WriteTask;

import java.util.concurrent.TimeUnit;

/**
 * 表示与远程主机建立基于TCP的连接(Connection Oriented)会话. 不支持失败重试，需要子类自己实现重试逻辑。
 */
public abstract class Session implements Chainable, Dispatcher, ConnectionListener, SessionHandler {

	static {
		// Tells the JDK not to prefer IPv6 addresses. It is set once when the class loads, and
		// ChannelHandle sets it again in its constructor.
		System.setProperty("java.net.preferIPv6Addresses", "false");
	}

	/**
	 * The connection URL, never null or empty, which connect passes to submitByUrl.
	 */
	protected final String name;

	/**
	 * Current custom timeout; it is replaced only under the rules in setTimeoutTask and set to
	 * null by unlink.
	 */
	protected TimedTask timeoutTask;

	/**
	 * 连接状态
	 */
	private ConnectionState state;

	/**
	 * Taken from hashCode at construction, returned by getCode and passed to setLimit when the
	 * session releases itself.
	 */
	private int id;

	/**
	 * 会话签名(sequence number)
	 */
	private int sequence;

	private boolean alive;

	/**
	 * Shared by all sessions: the last two terms of the counter that connect advances.
	 */
	private static int sequence1 = 0, sequence2 = 1;

	public IoChannel connection;

	/**
	 * Request source from SocketTaskFactory, used both for the connect submission and for the
	 * close submission.
	 */
	private RequestSource channelTask;

	protected IoClient dispatcher;

	public Session(String url, IoClient dis, boolean diff) {
		// Takes the current sum of the shared terms without advancing them, so the first session
		// gets 0 + 1 = 1.
		sequence = sequence1 + sequence2;
		id = hashCode();
		dispatcher = dis;
		state = ConnectionState.UNKNOWN;
		alive = true;
		// A null URL and an empty URL both raise NullPointerException.
		if (url == null || "".equals(url)) {
			throw new NullPointerException();
		} else {
			name = url;
		}
		channelTask = SocketTaskFactory.getInstance();
	}

	public static boolean isLocal() {
		return false;
	}

	/**
	 * 关闭、清理并释放自己账号
	 */
	private void releaseSelf() {
		// setLimit must run before unlink, because unlink sets dispatcher to null.
		dispatcher.setLimit(id);
		unlink();
	}

	@Override
	public final int getCode() {
		return id;
	}

	/**
	 * 重置自定义的超时器
	 */
	public final void setTimeoutTask(TimedTask timeout) {
		// rebuild is false only when a task is already set and a different object is passed.
		boolean rebuild = true;
		if (timeoutTask != null) {
			rebuild = timeoutTask == timeout;
		}
		// Replaces the current task when none is set, when it is already executable, or when a
		// different task has a shorter delay in seconds. For example, a current 30 s and a new 10
		// s replaces it, a new 60 s keeps the current one, and passing the same task again keeps
		// it unless it is executable.
		if (timeoutTask == null || timeoutTask.isExecutable() || !rebuild && timeoutTask.getDelay(TimeUnit.SECONDS) > timeout.getDelay(TimeUnit.SECONDS)) {
			if (timeoutTask != null) {
				// The replaced task is made executable before it is dropped.
				timeoutTask.makeExecutable();
				timeoutTask = null;
			}
			timeoutTask = timeout;
		}
	}

	/**
	 * 连接到指定的远程主机
	 * 
	 * @param next
	 *            流水线处理器
	 * @param sch
	 *            调度者
	 */
	public final void connect(ChainLink next, Dispatcher sch) {
		// Registers the dispatcher with the client first, then marks CONNECTING so that isActive
		// is true while the request is pending.
		dispatcher.offer(sch);
		state = ConnectionState.CONNECTING;
		dispatcher.submitByUrl(channelTask, name, next, IoOp.READ_WRITE, sch.getCode());
		// Advances the shared counter. Terms (0,1) give 1, then 2, 3, 5, 8, up to 89 and 144. Once
		// this session's own sequence exceeds 120, the terms reset to (1,2) and this session gets
		// 121. The check uses this session's value, not the shared terms.
		if (sequence > 120) {
			sequence1 = 1;
			sequence2 = 2;
			sequence = 121;
		} else {
			sequence = sequence1 + sequence2;
			sequence1 = sequence2;
			sequence2 = sequence;
		}
	}

	@Override
	public boolean accepts(Job event, Scheduler chain) {
		// Returns true when the event was taken; unknown codes reach default and return false.
		boolean sign = true;
		switch (event.getCode()) {
		// -4076 is WriteTask's code; events with these codes are accepted with no change.
		case -4095:
		case -4076: {
			// Do nothing.
		}
			break;
		// On success the event itself is the new IoChannel. The session registers itself on it
		// under the ConnectionListener class name before the hook runs.
		case 4097: {
			state = ConnectionState.CONNECTED;
			connection = (IoChannel) event;
			connection.setAttribute(ConnectionListener.class.getName(), this);
			onConnected(connection);
		}
			break;
		default:
			sign = false;
		}
		return sign;
	}

	@Override
	public final boolean isAlive() {
		return alive;
	}

	@Override
	public final boolean handles(Job event, Scheduler chain) {
		// The event's error is printed before the code is inspected, for every code including
		// unknown ones.
		event.getError().printStackTrace();
		boolean sign = true;
		switch (event.getCode()) {
		case -4095: {
			// Do nothing.
		}
			break;
		// Each handled failure sets the state, calls its hook while the fields are still set, and
		// then calls releaseSelf, after which getState returns null.
		case 4097: {
			state = ConnectionState.DISCONNECTED;
			onDisconnected((IoChannel) event);
			releaseSelf();
		}
			break;
		// -4074 is ReadTask's code; the channel comes from the failed read task.
		case -4074: {
			// Read task failed.
			state = ConnectionState.DISCONNECTED;
			onDisconnected(((ReadTask) event).channel);
			releaseSelf();
		}
			break;
		case -4076: {
			// A write task without a channel resets the session.
			WriteTask task = (WriteTask) event;
			// Only a write that was still connecting has no channel. When a channel is present,
			// the event is still reported as handled but nothing changes.
			if (task.channel == null) {
				state = ConnectionState.RESET;
				onReset((IoRequest) event);
				releaseSelf();
			}
		}
			break;
		case -4094: {
			state = ConnectionState.RESET;
			onReset((IoRequest) event);
			releaseSelf();
		}
			break;
		default:
			sign = false;
		}
		return sign;
	}

	@Override
	public void unlink() {
		// After this, state is null, so isConnected and isActive both return false.
		alive = false;
		connection = null;
		state = null;
		timeoutTask = null;
		dispatcher = null;
	}

	@Override
	public final boolean isEnabled() {
		return true;
	}

	/**
	 * 此会话是否已连接
	 */
	public final boolean isConnected() {
		return ConnectionState.CONNECTED.equals(state);
	}

	/**
	 * 此会话是否已连接或者正在连接
	 */
	public final boolean isActive() {
		return ConnectionState.CONNECTED.equals(state) || ConnectionState.CONNECTING.equals(state);
	}

	/**
	 * 获取连接状态
	 */
	public final ConnectionState getState() {
		return state;
	}

	/**
	 * 会话标识号
	 */
	public final int getSequence() {
		return sequence;
	}

	/**
	 * 断开与远程主机的会话
	 */
	public final void disconnect() {
		// Submits a CLOSE for the current connection. It needs dispatcher and connection, so it
		// works only before unlink.
		state = ConnectionState.DISCONNECTING;
		dispatcher.submit(channelTask, connection, IoOp.CLOSE);
	}

	public final RequestSource getChannelTask() {
		return channelTask;
	}

}
