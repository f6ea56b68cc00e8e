/*
 * Signs a user in: the login button validates the fields, then sends the user name, the password
 * and any saved device token to the login service. On a successful reply that carries a customer,
 * the customer is saved as JSON in shared preferences and passed to HomeActivity, and this screen
 * then closes. Sign-up and forgot-password each open their own screen. A public static field
 * exposes the current instance.
 */
package com.ixmerix.calltekkyprovider.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ixmerix.calltekkyprovider.R;
import com.ixmerix.calltekkyprovider.api.JsonServiceHandler;
import com.ixmerix.calltekkyprovider.model.Customer;
import com.ixmerix.calltekkyprovider.model.LogInRequest;
import com.ixmerix.calltekkyprovider.model.LogInResponse;
import com.ixmerix.calltekkyprovider.utility.AppUtils;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LogInActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Set to the current instance in onCreate, so it holds the most recently created login screen,
     * and cleared when that screen is destroyed.
     */
    public static Activity logInActivityObject;

    /*************************************
     * EDIT TEXT DECLARATION BEGINS HERE
     *************************************/

    private EditText etEmail;
    private EditText etPassword;

    /*************************************
     * EDIT TEXT DECLARATION ENDS HERE
     *************************************/

    /*************************************
     * BUTTON DECLARATION BEGINS HERE
     *************************************/

    private Button btnLogIn;
    private Button btnSignUp;

    /*************************************
     * BUTTON DECLARATION ENDS HERE
     *************************************/

    /*************************************
     * TEXT VIEW DECLARATION BEGINS HERE
     *************************************/

    private TextView tvForgotPassword;

    /*************************************
     * TEXT VIEW DECLARATION ENDS HERE
     *************************************/

    /*********************************
     * VARIABLE STATEMENTS BEGINS HERE
     *********************************/

    private boolean isValid;
    /**
     * The customer from the last successful login; it is set only inside the response callback.
     */
    private Customer customer;

    /*********************************
     * VARIABLE STATEMENTS ENDS HERE
     *********************************/


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_log_in);
        logInActivityObject = this;
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The identity check stops an older instance that is being destroyed from clearing a newer
        // one that has already taken the field.
        if (logInActivityObject == this) {
            logInActivityObject = null;
        }
    }

    private void initViews() {
        etEmail = findViewById(R.id.et_email);
        etPassword = findViewById(R.id.et_password);
        btnLogIn = findViewById(R.id.btn_login);
        btnSignUp = findViewById(R.id.btn_signup);
        tvForgotPassword = findViewById(R.id.tv_forgot_password);
        registerListener();
    }

    private void registerListener() {
        btnLogIn.setOnClickListener(this);
        btnSignUp.setOnClickListener(this);
        tvForgotPassword.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                // Nothing is sent unless validate passes; each failed check shows its own toast.
                if (validate()) {
                    onLoginApiCall();
                }

                break;
            case R.id.btn_signup:
                startActivity(new Intent(LogInActivity.this, SignUpActivity.class));

                break;
            case R.id.tv_forgot_password:
                startActivity(new Intent(LogInActivity.this, ForgotPasswordActivity.class));

                break;
        }
    }

    /**
     * Only a 200 reply with status true, a result and a customer moves on. A false status shows
     * the server's message, and any other reply ends with no message and no change.
     */
    private void onLoginApiCall() {
        LogInRequest logInRequest = getLoginRequestDetails();
        JsonServiceHandler.getJsonApiService().onLogIn(logInRequest).enqueue(new Callback<LogInResponse>() {
            @Override
            public void onResponse(Call<LogInResponse> call, Response<LogInResponse> response) {
                if (response.code() == 200) {

                    LogInResponse logInResponse = response.body();
                    if (logInResponse != null && logInResponse.getGeneralResponse() != null) {
                        if (logInResponse.getGeneralResponse().getStatus()) {

                            if (logInResponse.getLogInResult() != null) {

                                if (logInResponse.getLogInResult().getCustomer() != null) {
                                    customer = logInResponse.getLogInResult().getCustomer();
                                    if (customer != null) {
                                        // commit writes synchronously, so the customer is stored
                                        // before HomeActivity starts, and later screens read it
                                        // back under these same names.
                                        SharedPreferences sharedPreferences = getSharedPreferences("shared_pref_customer", MODE_PRIVATE);
                                        String jsonCustomer = new Gson().toJson(customer);
                                        sharedPreferences.edit().putString("sp_customer", jsonCustomer).commit();
                                    }

                                    Bundle bundle = new Bundle();
                                    // Passing the customer as a Serializable extra requires the
                                    // Customer model to implement Serializable.
                                    bundle.putSerializable("customer", customer);
                                    startActivity(new Intent(LogInActivity.this, HomeActivity.class).putExtras(bundle));
                                    // finish removes the login screen, so going back from
                                    // HomeActivity does not return here.
                                    finish();
                                }
                            }

                        } else {
                            Toast.makeText(LogInActivity.this, logInResponse.getGeneralResponse().getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<LogInResponse> call, Throwable t) {
                // Network and conversion failures land here; the fields keep their text, so the
                // user can try again.
                Toast.makeText(LogInActivity.this, "Service Failure...", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private LogInRequest getLoginRequestDetails() {
        LogInRequest logInRequest = new LogInRequest();
        logInRequest.setUserName(etEmail.getText().toString());
        logInRequest.setPassword(etPassword.getText().toString());
        // The device token is read from its own preferences file; when none is stored, no device
        // id is set on the request.
        String spDeviceToken = getSharedPreferences("sp_device_token", MODE_PRIVATE).getString("device_token", null);
        if (spDeviceToken != null) {
            logInRequest.setDeviceId(spDeviceToken);
        }

        return logInRequest;
    }

    /**
     * Checks run in order: empty email field, then AppUtils.isValidEmail failing, then empty
     * password; only the first failure gets focus and a toast.
     */
    private boolean validate() {
        isValid = true;
        if (etEmail.getText().toString().isEmpty()) {
            isValid = false;
            etEmail.requestFocus();
            Toast.makeText(LogInActivity.this, "Enter Registered Email or Phone Number", Toast.LENGTH_SHORT).show();
        } else if (!AppUtils.isValidEmail(etEmail.getText().toString())) {
            isValid = false;
            etEmail.requestFocus();
            Toast.makeText(LogInActivity.this, "Enter Valid Email Id", Toast.LENGTH_SHORT).show();
        } else if (etPassword.getText().toString().isEmpty()) {
            isValid = false;
            etPassword.requestFocus();
            Toast.makeText(LogInActivity.this, "Enter Password", Toast.LENGTH_SHORT).show();
        }

        return isValid;
    }
}
