/*
 * Passes the email typed on the first screen to SecondActivity as a string extra when btnNext is
 * pressed.
 */
package com.syrerix.lucky.prank;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

public class MainActivity extends Activity {

    private EditText et_email;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        et_email = (EditText) findViewById(R.id.et_email);

        findViewById(R.id.btnNext).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getApplicationContext(), SecondActivity.class);
                // The field is read at click time, so an empty field sends an empty string;
                // SecondActivity must read this same key.
                i.putExtra("com.subaysurfers.email", et_email.getText().toString());
                startActivity(i);
            }
        });
    }
}
