/*
 * Shows the customer's chat connections fetched from the server and fetches them again every time
 * the screen resumes. Each successful fetch clears userList, refills it, and installs a new
 * UserAdapter that is given the count as text. Tapping a connection passes that User as a
 * Serializable "user" extra to ChatActivity, which reads it back under the same key.
 */
package com.ixmerix.calltekkyprovider.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import com.ixmerix.calltekkyprovider.R;
import com.ixmerix.calltekkyprovider.adapter.UserAdapter;
import com.ixmerix.calltekkyprovider.api.JsonServiceHandler;
import com.ixmerix.calltekkyprovider.listener.UserListener;
import com.ixmerix.calltekkyprovider.model.ConnectionListRequest;
import com.ixmerix.calltekkyprovider.model.ConnectionListResponse;
import com.ixmerix.calltekkyprovider.model.Customer;
import com.ixmerix.calltekkyprovider.model.User;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The provider's chat connections; a tap opens the chat with that user.
 */
public class ConnectionActivity extends AppCompatActivity {

    private RecyclerView rvConnection;
    /**
     * Reused across fetches; each new adapter is handed this same list.
     */
    private List<User> userList = new ArrayList<>();
    private Customer customer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_connection);
        // The customer id read here is the only field of the connection request.
        customer = new Gson().fromJson(getSharedPreferences("shared_pref_customer", MODE_PRIVATE).getString("sp_customer", ""), Customer.class);
        initViews();
    }

    /**
     * Loads on every resume, so last messages are current after returning from a chat.
     */
    @Override
    protected void onResume() {
        super.onResume();
        onApiCallToGetConnections();
    }

    private void initViews() {
        rvConnection = findViewById(R.id.rv_connection);
        rvConnection.setLayoutManager(new LinearLayoutManager(this));
    }

    private void onApiCallToGetConnections() {
        JsonServiceHandler.getJsonApiService().onGetUsersConnections(getConnectionListRequestDetails()).enqueue(new Callback<ConnectionListResponse>() {
            @Override
            public void onResponse(Call<ConnectionListResponse> call, Response<ConnectionListResponse> response) {
                ConnectionListResponse connectionListResponse = response.body();
                if (response.code() == 200 && connectionListResponse != null && connectionListResponse.getGeneralResponse() != null) {
                    if (connectionListResponse.getGeneralResponse().getStatus()) {
                        // Cleared before the null checks, so a successful reply with no user list
                        // shows an empty screen instead of the previous list.
                        userList.clear();
                        if (connectionListResponse.getConnectionResult() != null && connectionListResponse.getConnectionResult().getUserList() != null) {
                            userList.addAll(connectionListResponse.getConnectionResult().getUserList());
                        }
                        // A fresh adapter is built on every load and is given the size as a
                        // string, for example "3" for three connections.
                        rvConnection.setAdapter(new UserAdapter(ConnectionActivity.this, userList, String.valueOf(userList.size()), new UserListener() {
                            @Override
                            public void onClickChat(User user, int position) {
                                Bundle bundle = new Bundle();
                                // The key "user" must match the one ChatActivity reads with
                                // getSerializableExtra.
                                bundle.putSerializable("user", user);
                                startActivity(new Intent(ConnectionActivity.this, ChatActivity.class).putExtras(bundle));
                            }
                        }));
                    } else {
                        // When the status is false the old list stays on screen and only the
                        // server message is shown.
                        Toast.makeText(ConnectionActivity.this, connectionListResponse.getGeneralResponse().getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<ConnectionListResponse> call, Throwable t) {
                Toast.makeText(ConnectionActivity.this, "Service Failure...", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private ConnectionListRequest getConnectionListRequestDetails() {
        ConnectionListRequest connectionListRequest = new ConnectionListRequest();
        connectionListRequest.setCustomerId(customer.getCustomerId());
        return connectionListRequest;
    }
}
