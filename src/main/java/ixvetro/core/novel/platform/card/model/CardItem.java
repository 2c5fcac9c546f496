package ixvetro.core.novel.platform.card.model;

/** One entry of a card. */
public class CardItem {
}
