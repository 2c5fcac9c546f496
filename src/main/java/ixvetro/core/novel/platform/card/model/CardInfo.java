package ixvetro.core.novel.platform.card.model;

/** A card shown by the video player. */
public class CardInfo {
}
