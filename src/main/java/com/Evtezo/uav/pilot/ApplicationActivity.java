/*
 * An invisible activity that turns a USB accessory attach intent into an app-specific broadcast
 * and closes at once. Launches with any other action just finish.
 */
package com.Evtezo.uav.pilot;

import android.app.Activity;
import android.content.Intent;
import android.hardware.usb.UsbManager;
import android.os.Bundle;
import android.view.View;

import me.jessyan.autosize.internal.CancelAdapt;

public class ApplicationActivity extends Activity implements CancelAdapt {
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The blank View is shown only for the moment before finish.
    setContentView(new View(this));

    Intent intent = getIntent();
    if (intent != null && UsbManager.ACTION_USB_ACCESSORY_ATTACHED.equals(intent.getAction())) {
        final Intent aintent = new Intent();
        aintent.setAction("com.Evtezo.uav.pilot.ACCESSORY_ATTACHED");
        aintent.setPackage(getPackageName());
        sendBroadcast(aintent);
    }
    finish();
  }
}
