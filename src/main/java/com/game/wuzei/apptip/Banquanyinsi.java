package com.game.wuzei.apptip;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.game.wuzei.R;

public class Banquanyinsi extends Activity {

        @Override
        public void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                // Called after super.onCreate but before setContentView, because the window
                // feature has to be requested before any content is added.
                super.requestWindowFeature(Window.FEATURE_NO_TITLE);
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN ,WindowManager.LayoutParams.FLAG_FULLSCREEN);
                //无标题、全屏
                setContentView(R.layout.banquanyinsi);        
                
                // The id must exist in the banquanyinsi layout; otherwise findViewById returns
                // null and the setText call below throws a NullPointerException.
                TextView banquanyinsi=(TextView)findViewById(R.id.banquanyinsi);
                
                // Java evaluates this + chain from left to right, and the first operand is a
                // String, so each ' ', ' ', '\n' is appended as a character: every numbered term
                // is preceded by two spaces and a line break. On its own, ' '+' '+'\n' would add
                // the char codes into the int 74 instead.
                String stringText="    Game description: this is a simple leisure small game, the application market breakthrough 5 million downloads, very interesting. If the circumstances are similar to the big fish eat fingerling, the operation and have a little fishing da taste, easy to fit in, with trippingly background music, very suitable for used to relax exhaustion of a day the mood. Play is very simple: enter the game interface, with the aid of gravity induction, let the little mermaid in swim to swim and eat smaller fish, avoid than yourself of the big fish, eat a fish can get corresponding points, points to a certain value the mermaid can upgrade, become bigger mermaid, upgrade to a certain stage after the next level. Seeing is believing, hurriedly play, everything you will know that your use of fantasy mermaid game, by Example Works development and own the copyright."+

                ' '+' '+'\n'+
                "  1. This game by Example Works development. All of the software copyright and other intellectual property rights, and related software all the information content, include: the character expression and combination, icon, diagram act the role ofing, chart, color, interface design, page frame, the relevant data, printing materials, or electronic document, etc, are subject to the copyright law and the international copyright treaties and other intellectual property laws and regulations of the protection."+
                
                 ' '+' '+'\n'+
                "  2. Not this software reverse engineering, reverse assembly, reverse compile such changes behavior."+
                
                 ' '+' '+'\n'+
                "  3. May make use of this software published, transmit, transmission, storage in violation of state laws and endangering state security, the reunification of the motherland, social stability content, or any improper, insult defamatory, obscene, violence and any in violation of state laws and regulations policy content."+
                
                 ' '+' '+'\n'+
                "  4. Users by the third party, such as communication line fault, the technical problem, network, system instability and other all kinds of force majeure cause any economic loss, the Example Works does not undertake any responsibility."+
                
                 ' '+' '+'\n'+
                "  5. Because of technical reasons, etc maelstrom events affect the program and normal running of the service, the Example Works commitment in the first time and related units fit, timely treatment of repair, but the user so any economic loss, the Example Works does not undertake any responsibility."+

                 ' '+' '+'\n'+
                "  6. Users must not to modify the software related configuration files, or caused by the user to bear the consequences.";

                // setText replaces any text the layout gave this view, so only the string built
                // above is shown.
                banquanyinsi.setText(stringText);
        }
}
