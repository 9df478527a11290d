/*
 * Splash screen that reads a stored FIRST flag through Config. If the flag is set, it goes
 * straight to MainActivity; otherwise it waits for a tap on the start image. goStart sets the
 * flag, launches MainActivity and finishes, so the splash waits for a tap only until the first
 * one.
 */
package com.lanrovo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.lanrovo.util.Config;

public class WelComeActivity extends Activity {
	private ImageView startImg;
	Config cf;
	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.start);
		initView();
	}
	
	@Override
	protected void onDestroy() {
		cf = null;
		super.onDestroy();
        try
        {
       	 // On the flag path startImg was never looked up, so this throws and the empty catch
       	 // ignores it.
       	 if (!startImg.getDrawingCache().isRecycled()) {
       		startImg.getDrawingCache().recycle();
           }
       	    startImg = null;
       	    setContentView(R.layout.nillayout);
        }
        catch (Exception ex) { }
	}	

	private void initView() {
		cf=new Config(WelComeActivity.this);
		if(cf.getBool("FIRST"))
		{
			goStart();
			// Runs after goStart, which still needs cf to save the flag.
			cf = null;
		}
		else
		{
		startImg = findViewById(R.id.start);
		startImg.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v)
			{
				goStart();
			}
		});
		}
	}

	private void goStart()
	{	
		cf.save("FIRST",true);
		Intent intent = new Intent(WelComeActivity.this,MainActivity.class);
		startActivity(intent);
		finish();
	}
}
