/*
 * Callback for a tapped transaction and its position; TransactionActivity uses it to open the
 * request.
 */
package com.ixmerix.calltekkyprovider.listener;

import com.ixmerix.calltekkyprovider.model.Transaction;

public interface TransactionListener {

    void onClick(int position, Transaction transaction);
}
