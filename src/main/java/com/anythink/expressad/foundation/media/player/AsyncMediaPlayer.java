/*
 * Wraps an Android MediaPlayer so it can be prepared asynchronously while tracking whether
 * preparation has finished. preparePlayer stores the player and path, marks loading, installs a
 * prepared callback and then calls prepareAsync. When that callback runs, it sets the prepared
 * flag and forwards to the listener held in preparedListener, all under the shared lock.
 */
package com.anythink.expressad.foundation.media.player;

import android.media.MediaPlayer;

public final class AsyncMediaPlayer {
   /**
    * Monitor shared by the prepared callback and the accessors, so the prepared flag and the
    * listener handoff are seen consistently.
    */
   Object lock;
   private MediaPlayer player;
   private volatile boolean loading;
   private volatile boolean prepared;
   private volatile MediaPlayer.OnPreparedListener preparedListener;
   private String sourcePath;

   public AsyncMediaPlayer() {
       this.lock = new Object();
       this.prepared = false;
   }

   private boolean isLoading()
   {
       synchronized(lock)
       {
           return loading;
       }
   }

   // Starts asynchronous preparation; failures from prepareAsync are ignored.
   private void preparePlayer(MediaPlayer mediaPlayer, String path)
   {
       player = mediaPlayer;
       sourcePath = path;
       loading = true;
       // Installed before prepareAsync so completion cannot fire before the callback is in place.
       player.setOnPreparedListener(new android.media.MediaPlayer.OnPreparedListener() {

           @Override
           public final void onPrepared(MediaPlayer mediaPlayer)
           {
               synchronized (lock)
               {
                   prepared = true;
                   // Only a listener set before preparation completes is notified; one set
                   // afterwards must check isPrepared instead.
                   if (preparedListener != null) preparedListener.onPrepared(mediaPlayer);
               }
           }
       });
       try
       {
           player.prepareAsync();
       } catch(Throwable e)
       {
       }
   }

   private boolean isPrepared()
   {
       synchronized(lock)
       {
           return prepared;
       }
   }

   private void setPreparedListener(android.media.MediaPlayer.OnPreparedListener onPreparedListener)
   {
       synchronized(lock)
       {
           preparedListener = onPreparedListener;
       }
   }

   private String getSourcePath()
   {
       return sourcePath;
   }

   private MediaPlayer getPlayer()
   {
       return player;
   }

}
