package s.c.d.f.a.x1;

/** Asks for the reading-flow task to be registered: posted on the app's event bus by ReaderConfig.registerFlowTask. */
public class ReadFlowEvent {
}
