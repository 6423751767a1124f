// Stand-in for recyclerview-animators (jp.wasabeef): the base item animator, on the support library's DefaultItemAnimator.
package jp.wasabeef.recyclerview.animators;

import android.support.v7.widget.DefaultItemAnimator;

public abstract class BaseItemAnimator extends DefaultItemAnimator {
}
