/*
 * Shows a fixed game description on a full-screen screen with no title bar: it sets the window
 * flags, inflates the layout, and fills the insforapp text view with one constant string.
 */
package com.game.wuzei.apptip;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.game.wuzei.R;

public class AboutWe extends Activity {

        @Override
        public void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                // requestWindowFeature must run before setContentView, or the platform throws when
                // content already exists; moving the layout call above it would crash this screen.
                super.requestWindowFeature(Window.FEATURE_NO_TITLE);
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN ,WindowManager.LayoutParams.FLAG_FULLSCREEN);
                //无标题、全屏
                setContentView(R.layout.guanyu);
                
                TextView insforapp=(TextView)findViewById(R.id.insforapp);
                
                // The leading spaces indent the first line of the paragraph; the text is set once
                // here and never changes while the activity lives.
                String insforappStr="    Game description: this is a simple leisure small game, the application market breakthrough 5 million downloads, very interesting. If the circumstances are similar to the big fish eat fingerling, the operation and have a little fishing da taste, easy to fit in, with trippingly background music, very suitable for used to relax exhaustion of a day the mood. Play is very simple: enter the game interface, with the aid of gravity induction, let the little mermaid in swim to swim and eat smaller fish, avoid than yourself of the big fish, eat a fish can get corresponding points, points to a certain value the mermaid can upgrade, become bigger mermaid, upgrade to a certain stage after the next level. Seeing is believing, hurriedly play, all you know!";
                insforapp.setText(insforappStr);
        }

}
