// Stand-in for recyclerview-animators (jp.wasabeef): FadeInUpAnimator, the default that BaseRecyclerView loads by name.
package jp.wasabeef.recyclerview.animators;

public class FadeInUpAnimator extends BaseItemAnimator {
}
