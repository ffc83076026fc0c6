// 替身（stand-in）：Unity 引擎的播放器 Activity，引擎本身不在此重建；这里只是一个空的 Activity，让 MainActivity 能运行。
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayerActivity extends Activity {
}
