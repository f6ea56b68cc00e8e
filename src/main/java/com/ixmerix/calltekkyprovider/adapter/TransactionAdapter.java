/*
 * Lists transactions with the user name, the transaction id, a price made of the currency code and
 * final amount, and a formatted date. Row taps go to the listener with the position and the
 * transaction. A missing price or date is written as empty text.
 */
package com.ixmerix.calltekkyprovider.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixmerix.calltekkyprovider.R;
import com.ixmerix.calltekkyprovider.listener.TransactionListener;
import com.ixmerix.calltekkyprovider.model.Transaction;
import com.ixmerix.calltekkyprovider.viewholder.TransactionVH;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class TransactionAdapter extends RecyclerView.Adapter<TransactionVH> {

    private Context context;
    private List<Transaction> transactionList;
    private TransactionListener transactionListener;

    public TransactionAdapter(Context context, List<Transaction> transactionList,
                              TransactionListener transactionListener) {
        this.context = context;
        this.transactionList = transactionList;
        this.transactionListener = transactionListener;
    }

    @NonNull
    @Override
    public TransactionVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_transaction, parent, false);

        return new TransactionVH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TransactionVH holder, int position) {

        final Transaction transaction = transactionList.get(position);

        // A null transaction writes nothing but still gets a click listener.
        if (transaction != null) {

            holder.tvName.setText(transaction.getUserName());

            // The id is always shown after the "Transaction ID: " prefix.
            holder.tvTransactionId.setText("Transaction ID: " + transaction.getTransactionId());

            // The amount is shown only when both the currency code and the final amount are
            // present, as "<code> <amount>"; else the row's earlier price is cleared.
            if (transaction.getCurrencyCode() != null && transaction.getFinalAmount() != null) {
                holder.tvPrice.setText(transaction.getCurrencyCode() + " " +
                        transaction.getFinalAmount());
            } else {
                holder.tvPrice.setText("");
            }

            // A null timestamp clears the date rather than calling onFormatDate.
            if (transaction.getTimestamp() != null) {
                holder.tvDate.setText(onFormatDate(transaction.getTimestamp()));
            } else {
                holder.tvDate.setText("");
            }
        }

        // The listener captures this bind's position and transaction.
        holder.llContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (transactionListener != null) {
                    transactionListener.onClick(position, transaction);
                }
            }
        });
    }

    /**
     * Turns "yyyy-MM-dd HH:mm:ss" into "E dd, MMM yyyy HH:mm:ss", with names in the default
     * locale. A ParseException prints its trace, and the method then returns null.
     */
    private String onFormatDate(String strDate) {
        // Initialize variable for formatted date
        String createdDate = null;

        // Create a SimpleDateFormat instance with the input format
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        // Attempt to parse the input date string
        Date date;
        try {
            // Parse the input date string
            date = inputFormat.parse(strDate);

            // Define the desired output format
            SimpleDateFormat outputDateTimeFormat = new SimpleDateFormat("E dd, MMM yyyy HH:mm:ss");

            // Store formatted date
            createdDate = outputDateTimeFormat.format(date);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return createdDate;
    }

    @Override
    public int getItemCount() {
        // The count reads the constructor's list, so appended pages show only after the adapter is
        // notified.
        return transactionList.size();
    }
}
