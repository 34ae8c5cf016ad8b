/*
 * Turns a ReceiveEvents annotation into a plain array of event names. An annotation with no
 * explicit names, whose default is {""}, ends up as an empty array.
 */
package com.obvotor.library.ngdscore.bus.inner.bus;

import com.obvotor.library.ngdscore.bus.annotation.ReceiveEvents;
import com.obvotor.library.ngdscore.bus.inner.base.Ann;

import org.apache.commons.lang3.StringUtils;

/**
 * ReceiveEvents注解解析
 */
public final class ReceiveEventsAnn extends Ann<ReceiveEvents> {

    public final String[] names;

    public ReceiveEventsAnn(ReceiveEvents ann) {
        super(ann);
        String[] names;
        // If hackSuccess() reports true, the names come from getElement("name") followed by
        // cleanup(); otherwise they are read through the annotation's name() method.
        if (hackSuccess()) {
            names = (String[]) getElement("name");
            cleanup();
        } else {
            names = ann.name();
        }
        // StringUtils.isEmpty is true for null or "", so {""} and {null} both become an empty
        // array.
        if (names.length == 1 && StringUtils.isEmpty(names[0])) {
            this.names = new String[0];
        } else {
            this.names = names;
        }
    }

}
