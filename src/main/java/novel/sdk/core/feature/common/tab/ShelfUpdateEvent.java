package novel.sdk.core.feature.common.tab;

/** Asks the shelf to check its books for new chapters. */
public class ShelfUpdateEvent {
}
