package base.tina.external.io;

import static base.tina.external.io.HandleResult.*;
import static org.junit.Assert.*;

import org.junit.Test;

public class ChainLinkTest {

	/** Tags the input with its name, out as ">name", back as "<name", after answering the given results. */
	static final class Tag extends ChainLink {
		HandleResult out, back;

		Tag(String name, ChainLink next, HandleResult out, HandleResult back) {
			super(name);
			this.out = out;
			this.back = back;
			if (next != null) linkAfter(next);
		}

		@Override public HandleResult evaluate(IoChannel channel, Object input) { return out; }
		@Override public Object handle(IoChannel channel, Object input, HandleResult cr) { return input + ">" + name; }
		@Override public HandleResult evaluateBack(IoChannel channel, Object input) { return back; }
		@Override public Object handleBack(IoChannel channel, Object input, HandleResult cr) { return input + "<" + name; }
	}

	@Test public void passesOutFirstToLastAndBackLastToFirst() {
		Tag c = new Tag("c", null, INSIDE, OK);
		Tag b = new Tag("b", c, IGNORE, OK);
		Tag a = new Tag("a", b, HANDLED, HANDLED);
		IoChannel channel = new IoChannel("tcp://127.0.0.1:1/", b);
		assertSame(a, channel.tail);
		assertSame(c, channel.head);
		assertEquals("m>a>c", channel.tail.dispatch(channel, "m"));
		assertEquals("m<c<b<a", channel.head.dispatchBack(channel, "m"));
	}

	@Test public void stopsOnNotOkOrNeedDataAndNeedsAHandlerOnTheWayBack() {
		Tag c = new Tag("c", null, HANDLED, OK);
		Tag b = new Tag("b", c, NOT_OK, NEED_DATA);
		Tag a = new Tag("a", b, HANDLED, HANDLED);
		assertNull(a.dispatch(null, "m"));
		assertNull(c.dispatchBack(null, "m"));
		b.out = NEED_DATA;
		b.back = OK;
		a.back = OK;
		assertNull(a.dispatch(null, "m"));
		assertNull(c.dispatchBack(null, "m"));
		assertNull(a.dispatch(null, null));
	}
}
