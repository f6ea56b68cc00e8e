/*
 * Collects a new provider's first and last name, email, phone and password, checks them locally,
 * then posts them to the sign-up endpoint. A tap runs validate first, and the request is sent only
 * when every check passes. The reply toasts the server's message, and the screen closes only when
 * the server reports success.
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
import com.ixmerix.calltekkyprovider.model.SignUpRequest;
import com.ixmerix.calltekkyprovider.model.SignUpResponse;
import com.ixmerix.calltekkyprovider.utility.AppUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SignUpActivity extends AppCompatActivity implements View.OnClickListener {

    private EditText etFirstName;
    private EditText etLastName;
    private EditText etEmail;
    private EditText etPhone;
    private EditText etPassword;
    private Button btnSignUp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);
        initViews();
    }

    private void initViews() {
        etFirstName = findViewById(R.id.et_first_name);
        etLastName = findViewById(R.id.et_last_name);
        etEmail = findViewById(R.id.et_email);
        etPhone = findViewById(R.id.et_phone);
        etPassword = findViewById(R.id.et_password);
        btnSignUp = findViewById(R.id.btn_signup);
        registerListener();
    }

    private void registerListener() {
        btnSignUp.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_signup:
                // When validate returns false it has already moved focus and shown a toast, so
                // nothing more is done here.
                if (validate()) {
                    onApiCallToSignUp();
                }

                break;
        }
    }

    private void onApiCallToSignUp() {
        JsonServiceHandler.getJsonApiService().onSignUp(getSignUpRequestDetails()).enqueue(new Callback<SignUpResponse>() {
            @Override
            public void onResponse(Call<SignUpResponse> call, Response<SignUpResponse> response) {
                // Retrofit gives a null body for non-2xx responses, which the next check also
                // filters out.
                SignUpResponse signUpResponse = response.body();
                if (response.code() == 200 && signUpResponse != null && signUpResponse.getGeneralResponse() != null) {
                    // Shown whatever the status is, before the status decides whether to close.
                    Toast.makeText(SignUpActivity.this, signUpResponse.getGeneralResponse().getMessage(), Toast.LENGTH_SHORT).show();
                    if (signUpResponse.getGeneralResponse().getStatus()) {
                        // Returns to the previous screen; on failure the form stays filled so the
                        // user can try again.
                        finish();
                    }
                }
            }

            @Override
            public void onFailure(Call<SignUpResponse> call, Throwable t) {
                // A network or conversion failure leaves the form as it is.
                Toast.makeText(SignUpActivity.this, "Service Failure...", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private SignUpRequest getSignUpRequestDetails() {
        SignUpRequest signUpRequest = new SignUpRequest();
        // Field text is sent as typed, without trimming, so surrounding spaces reach the server.
        signUpRequest.setFirstName(etFirstName.getText().toString());
        signUpRequest.setLastName(etLastName.getText().toString());
        signUpRequest.setEmail(etEmail.getText().toString());
        signUpRequest.setPhone(etPhone.getText().toString());
        signUpRequest.setPassword(etPassword.getText().toString());
        return signUpRequest;
    }

    /** Checks in order and stops at the first failure, like LogInActivity.validate(). */
    private boolean validate() {
        String email = etEmail.getText().toString();
        // The && chain stops at the first false check. For example, with the first name filled and
        // the last name empty, the second check fails, focus moves to the last name field, "Enter
        // Last Name" is shown and no later check runs. The empty-email check comes before the
        // format check, so a blank field gets the simpler message.
        return check(!etFirstName.getText().toString().isEmpty(), etFirstName, "Enter First Name")
                && check(!etLastName.getText().toString().isEmpty(), etLastName, "Enter Last Name")
                && check(!email.isEmpty(), etEmail, "Enter Email Id")
                && check(AppUtils.isValidEmail(email), etEmail, "Enter Valid Email Id")
                && check(!etPhone.getText().toString().isEmpty(), etPhone, "Enter Phone Number")
                && check(!etPassword.getText().toString().isEmpty(), etPassword, "Enter Password");
    }

    /**
     * Returns its input unchanged so that calls can chain with &&; the focus change and toast
     * happen only on failure.
     */
    private boolean check(boolean isValid, EditText editText, String message) {
        if (!isValid) {
            editText.requestFocus();
            Toast.makeText(SignUpActivity.this, message, Toast.LENGTH_SHORT).show();
        }

        return isValid;
    }
}
