// Stand-in for the animation-file (Lottie) library the novel SDK carries under a renamed package.
package ixvetro.core.novel.module.toolkit.ui.widget.lottie.animation.content;

/** A named part of an animation. */
public interface ContentNode {
    String getName();
}
