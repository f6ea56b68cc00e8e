/*
 * Takes an email, checks it locally, and asks the server to start password recovery for it. A
 * submit tap runs validate first, and only if that passes is the request built from the box and
 * sent. The server's message is shown and the screen closes when the status is true.
 */
package com.ixmerix.calltekkyprovider.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.ixmerix.calltekkyprovider.R;
import com.ixmerix.calltekkyprovider.api.JsonServiceHandler;
import com.ixmerix.calltekkyprovider.model.ForgotPasswordRequest;
import com.ixmerix.calltekkyprovider.model.ForgotpasswordResponse;
import com.ixmerix.calltekkyprovider.utility.AppUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ForgotPasswordActivity extends AppCompatActivity implements View.OnClickListener {

    private EditText etEmail;
    private Button btnSubmit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        initViews();
    }

    private void initViews() {
        etEmail = findViewById(R.id.et_email);
        btnSubmit = findViewById(R.id.btn_submit);
        registerListener();
    }

    private void registerListener() {
        btnSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                // On failure validate has already shown its message and focused the box, so
                // nothing more is done here.
                if (validate()) {
                    onApiCallToForgotPassword();
                }

                break;
        }
    }

    private void onApiCallToForgotPassword() {
        JsonServiceHandler.getJsonApiService().onForgotPassword(getForgotPasswordRequestDetails()).enqueue(new Callback<ForgotpasswordResponse>() {
            @Override
            public void onResponse(Call<ForgotpasswordResponse> call, Response<ForgotpasswordResponse> response) {
                ForgotpasswordResponse forgotpasswordResponse = response.body();
                if (response.code() == 200 && forgotpasswordResponse != null && forgotpasswordResponse.getGeneralResponse() != null) {
                    // The server message is shown whether the status is true or false; a non-200
                    // reply shows nothing.
                    Toast.makeText(ForgotPasswordActivity.this, forgotpasswordResponse.getGeneralResponse().getMessage(), Toast.LENGTH_SHORT).show();
                    if (forgotpasswordResponse.getGeneralResponse().getStatus()) {
                        finish();
                    }
                }
            }

            @Override
            public void onFailure(Call<ForgotpasswordResponse> call, Throwable t) {
                Toast.makeText(ForgotPasswordActivity.this, "Service Failure...", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private ForgotPasswordRequest getForgotPasswordRequestDetails() {
        ForgotPasswordRequest forgotPasswordRequest = new ForgotPasswordRequest();
        // The email is sent as typed, without trimming, which is the same text validate checked.
        forgotPasswordRequest.setEmail(etEmail.getText().toString());
        return forgotPasswordRequest;
    }

    private boolean validate() {
        boolean isValid = true;
        // The empty check runs first, so a blank box gets the registered-email prompt instead of
        // the invalid-email one; text made only of spaces is not empty and goes on to
        // isValidEmail.
        if (etEmail.getText().toString().isEmpty()) {
            isValid = false;
            etEmail.requestFocus();
            Toast.makeText(ForgotPasswordActivity.this, "Enter Registered Email Id", Toast.LENGTH_SHORT).show();
        } else if (!AppUtils.isValidEmail(etEmail.getText().toString())) {
            isValid = false;
            etEmail.requestFocus();
            Toast.makeText(ForgotPasswordActivity.this, "Enter Valid Email Id", Toast.LENGTH_SHORT).show();
        }

        // True only when both checks pass; each failure shows exactly one message.
        return isValid;
    }
}
