package main.opalyer.business;

import android.content.Context;

import com.orange.player.R;

public class DialogLauncher {


	public void show2(Context context ){
		SocialLinksDialog dialog = new SocialLinksDialog(this,context,R.style.CommonDialog);
		dialog.show();  
	
	}
}
