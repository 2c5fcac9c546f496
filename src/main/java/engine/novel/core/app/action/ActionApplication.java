/*
 * Holds one mutable, unsynchronised map that callers fill and read directly.
 */
package engine.novel.core.app.action;

import java.util.HashMap;
import java.util.Map;

import engine.novel.service.common.ActionBase;

/**
 * The reader's actions by id (such as "increaseFont"), which the reader engine registers.
 */
public class ActionApplication {
    public final Map<String, ActionBase> actionMap = new HashMap<>();
}
