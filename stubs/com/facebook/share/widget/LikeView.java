/*
 * Stand-in for the Facebook SDK's like button: a plain view that layouts inflate, and that logs
 * the object it is set to.
 */
package com.facebook.share.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class LikeView extends View {

	public enum ObjectType {
		PAGE
	}

	public LikeView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setObjectIdAndType(String objectId, ObjectType objectType) {
		Log.i("LikeView", "setObjectIdAndType " + objectId + " " + objectType);
	}
}
