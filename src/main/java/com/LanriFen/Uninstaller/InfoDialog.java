/*
 * Title-less message dialog for the Setting screen whose text and second button depend on mode: 1
 * asks for a rating, 2 offers feedback by email, 3 shows the about text. The first button only
 * dismisses; the second starts the matching intent from the owner activity and then dismisses.
 */
package com.LanriFen.Uninstaller;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

public class InfoDialog extends Dialog implements View.OnClickListener{
	
	final  Setting owner;
	Context context;
	TextView messageText;
	Button   okButton;
	Button   anyButton;
	int      mode;
	
	public InfoDialog(Setting owner, Context context, int mode){
		super(context);
		this.owner  = owner;
		this.context = context;
		this.mode    = mode;
		
		// Must come before setContentView, or the window rejects the feature request.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dlg_message);
		
		messageText = (TextView)findViewById(R.id.dlg_text);
		okButton = (Button)findViewById(R.id.dlg_okbutton);
		anyButton = (Button)findViewById(R.id.dlg_anybutton);
		
		if(this.mode == 1){
			okButton.setText(owner.getText(R.string.cancel_text));
			messageText.setText(owner.getText(R.string.ratestar_text));
			anyButton.setText(owner.getText(R.string.rateok_text));
		}else if(this.mode == 2){
			okButton.setText(owner.getText(R.string.cancel_text));
			messageText.setText(owner.getText(R.string.feedback_text));
			anyButton.setText(owner.getText(R.string.feedbackok_text));
		}else if(this.mode == 3){
			messageText.setText(owner.getText(R.string.about_text));
			anyButton.setText(owner.getText(R.string.close_text));
			anyButton.setVisibility(View.GONE);
		}
		
		okButton.setOnClickListener(this);
		anyButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
	
		int id = v.getId();
		
		if(id == R.id.dlg_okbutton){
			dismiss();
		}else if(id == R.id.dlg_anybutton){

			if(mode == 1){
			    String marketUri = "https://play.google.com/store/apps/details?id=com.example.Uninstaller"; 
			    Uri   uri =   Uri.parse(marketUri);
			    
			    Intent  intent  = new Intent(Intent.ACTION_VIEW, uri); 
			    owner.startActivity(intent);
			}else if(mode == 2){
				// ACTION_SENDTO with a mailto URI is offered only to email apps.
				Uri    uri = Uri.parse("mailto:feedback@mail.example");
				Intent it = new Intent(Intent.ACTION_SENDTO, uri);
				owner.startActivity(it);
			}
			// Runs in every mode, so in modes other than 1 and 2 the second button just closes.
			dismiss();
		}
	}
}
