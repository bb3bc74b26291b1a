/*
 * Shows purchased coin packages as a RecyclerView list, inflating one ItemWalletPackageBinding per
 * row. Callers assign purchases to swap in a new list, and each bound row then reads its item by
 * position to fill the coin-count text, date and icon. onClick holds a per-purchase callback that
 * callers can set.
 */
package com.live.optube.features.wallet.adapters

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.live.optube.R
import com.live.optube.databinding.ItemWalletPackageBinding
import com.live.optube.features.wallet.models.response.PurchaseResponse

class PurchasesAdapter : RecyclerView.Adapter<PurchasesAdapter.WalletPackageViewHolder>() {

    var onClick: ((PurchaseResponse) -> Unit)? = null
    var purchases: List<PurchaseResponse> = mutableListOf()
        @SuppressLint("NotifyDataSetChanged")
        set(value) {
            field = value
            // Every row is redrawn because the setter does not compare the old and new lists, so
            // even a list with identical contents triggers a full rebind.
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WalletPackageViewHolder {
        val binding = ItemWalletPackageBinding.inflate(
            LayoutInflater.from(parent.context),
            parent, false
        )
        return WalletPackageViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return purchases.size
    }

    inner class WalletPackageViewHolder(val binding: ItemWalletPackageBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onBindViewHolder(holder: WalletPackageViewHolder, position: Int) {
        val purchase = purchases[position]
        holder.binding.apply {
            tvCoinCount.text = holder.itemView.context.getString(R.string.x_coin, purchase.numberOfCoins)
            // creationDate is nullable and is passed straight to the TextView, so a null date
            // shows an empty field.
            date.text = purchase.creationDate
            // Cycle through three wallet icons by row position
            icon.setImageResource(
                when (position % 3) {
                    // For example, positions 0, 3 and 6 get ic_wallet_1 and position 4 gets
                    // ic_wallet_2, because adapter positions are never negative; the else branch
                    // is never reached.
                    0 -> R.drawable.ic_wallet_1
                    1 -> R.drawable.ic_wallet_2
                    2 -> R.drawable.ic_wallet_3
                    else -> R.drawable.ic_wallet_1
                }
            )
        }
    }

}
