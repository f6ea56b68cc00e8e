/*
 * Shows the conversation between the signed-in customer and another user, and sends new text
 * messages to that user. onCreate loads the whole conversation once into chatList, which the
 * adapter displays. Each confirmed send appends the chat the server returns to that same list
 * instead of reloading it. The running instance is published through the static chatActivityObj
 * and withdrawn in onDestroy. Tapping a location message hands its text to a map app as a geo
 * query.
 */
package com.ixmerix.calltekkyprovider.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.ixmerix.calltekkyprovider.R;
import com.ixmerix.calltekkyprovider.adapter.ChatAdapter;
import com.ixmerix.calltekkyprovider.api.JsonServiceHandler;
import com.ixmerix.calltekkyprovider.listener.ChatListener;
import com.ixmerix.calltekkyprovider.model.Chat;
import com.ixmerix.calltekkyprovider.model.ChatListRequest;
import com.ixmerix.calltekkyprovider.model.ChatListResponse;
import com.ixmerix.calltekkyprovider.model.Customer;
import com.ixmerix.calltekkyprovider.model.SendMessageResponse;
import com.ixmerix.calltekkyprovider.model.User;
import com.ixmerix.calltekkyprovider.utility.AppConstant;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Chat with the user passed in the "user" extra: the conversation, a text box and a send button.
 */
public class ChatActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Static handle on the live chat screen for other code to reach.
     */
    public static Activity chatActivityObj;

    private RecyclerView rvChat;
    private EditText etMessage;
    private Button btnSend;
    private ChatAdapter chatAdapter;
    private List<Chat> chatList = new ArrayList<>();
    private Customer customer;
    private User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        chatActivityObj = this;
        // The other party arrives as a Serializable User; its name titles the screen and its id is
        // the receiver in both the list and send requests.
        user = (User) getIntent().getSerializableExtra("user");
        customer = new Gson().fromJson(getSharedPreferences("shared_pref_customer", MODE_PRIVATE).getString("sp_customer", ""), Customer.class);
        setTitle(user.getUserName());
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared only if it still points here, so if a newer chat screen has already taken the
        // slot, destroying this one leaves its reference in place.
        if (chatActivityObj == this) {
            chatActivityObj = null;
        }
    }

    private void initViews() {
        rvChat = findViewById(R.id.rv_chat);
        etMessage = findViewById(R.id.et_message);
        btnSend = findViewById(R.id.btn_send);
        rvChat.setLayoutManager(new LinearLayoutManager(this));
        chatAdapter = new ChatAdapter(this, chatList, new ChatListener() {
            @Override
            public void onClickLoc(int position, Chat chat) {
                // The message text itself is the geo query; "geo:0,0?q=" asks a map app to search
                // for that text instead of showing fixed coordinates.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=" + chat.getMessage())));
            }
        });
        rvChat.setAdapter(chatAdapter);
        registerListener();
        // Runs once the adapter is attached, so the loaded history can be shown right away.
        onApiCallToGetChats();
    }

    private void registerListener() {
        btnSend.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_send:
                String message = etMessage.getText().toString().trim();
                // Whitespace-only input sends nothing, and the trimmed text is what gets sent.
                if (!message.isEmpty()) {
                    onApiCallToSendMessage(message);
                }

                break;
        }
    }

    private void onApiCallToGetChats() {
        JsonServiceHandler.getJsonApiService().onGetChats(getChatListRequestDetails()).enqueue(new Callback<ChatListResponse>() {
            @Override
            public void onResponse(Call<ChatListResponse> call, Response<ChatListResponse> response) {
                ChatListResponse chatListResponse = response.body();
                if (response.code() == 200 && chatListResponse != null && chatListResponse.getGeneralResponse() != null) {
                    if (chatListResponse.getGeneralResponse().getStatus()) {
                        if (chatListResponse.getChatResult() != null && chatListResponse.getChatResult().getChatList() != null) {
                            // A successful load replaces the list completely; a successful
                            // response that has no chat list leaves the current messages as they
                            // are.
                            chatList.clear();
                            chatList.addAll(chatListResponse.getChatResult().getChatList());
                            chatAdapter.notifyDataSetChanged();
                            // Jumps to the newest message, which is the last one in the list.
                            rvChat.scrollToPosition(chatList.size() - 1);
                        }
                    } else {
                        Toast.makeText(ChatActivity.this, chatListResponse.getGeneralResponse().getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<ChatListResponse> call, Throwable t) {
                Toast.makeText(ChatActivity.this, "Service Failure...", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void onApiCallToSendMessage(String message) {
        // Sender is the customer id and receiver is the other user's id, then the message and the
        // text message type, each as a text/plain part.
        JsonServiceHandler.getJsonApiService().onSendMessage(getTextPart(customer.getCustomerId()), getTextPart(user.getUserId()),
                getTextPart(message), getTextPart(AppConstant.MESSAGE_TYPE_TEXT)).enqueue(new Callback<SendMessageResponse>() {
            @Override
            public void onResponse(Call<SendMessageResponse> call, Response<SendMessageResponse> response) {
                SendMessageResponse sendMessageResponse = response.body();
                if (response.code() == 200 && sendMessageResponse != null && sendMessageResponse.getGeneralResponse() != null) {
                    if (sendMessageResponse.getGeneralResponse().getStatus()) {
                        if (sendMessageResponse.getSendMessageResult() != null && sendMessageResponse.getSendMessageResult().getChat() != null) {
                            // The input box is cleared only after the server returns the saved
                            // chat, so after a failure the typed text is still there to resend.
                            chatList.add(sendMessageResponse.getSendMessageResult().getChat());
                            chatAdapter.notifyItemInserted(chatList.size() - 1);
                            etMessage.setText("");
                            rvChat.scrollToPosition(chatList.size() - 1);
                        }
                    } else {
                        Toast.makeText(ChatActivity.this, sendMessageResponse.getGeneralResponse().getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<SendMessageResponse> call, Throwable t) {
                Toast.makeText(ChatActivity.this, "Service Failure...", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Uses the same sender and receiver pair as onApiCallToSendMessage.
     */
    private ChatListRequest getChatListRequestDetails() {
        ChatListRequest chatListRequest = new ChatListRequest();
        chatListRequest.setSenderId(customer.getCustomerId());
        chatListRequest.setReceiverId(user.getUserId());
        return chatListRequest;
    }

    private RequestBody getTextPart(String text) {
        return RequestBody.create(MediaType.parse("text/plain"), text);
    }
}
