/*
 * Opens a SocialLinksDialog in the given context with the CommonDialog style.
 */
package main.opalyer.business;

import android.content.Context;

import com.orange.player.R;

public class DialogLauncher {


	public void show(Context context ){
		new SocialLinksDialog(this,context,R.style.CommonDialog).show();
	
	}
}
