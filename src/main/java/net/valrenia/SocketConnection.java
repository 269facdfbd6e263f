package net.valrenia;

import android.util.Log;

import net.valrenia.callback.CompletionCallback;
import net.valrenia.callback.DataHandler;
import net.valrenia.callback.WriteCallback;
import net.valrenia.util.Allocator;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.CancelledKeyException;
import java.nio.channels.SelectionKey;
import java.nio.channels.SocketChannel;

// a socket connection... reading and writing.
public class SocketConnection implements NetworkSocket {
    /**
     * The selection key, buffers and flags are touched only on server.loopThread. write, pause and
     * resume re-post themselves when called from another thread.
     */
    public EventLoop server;
    public SelectionKey selectionKey;
    public ChannelWrapper transport;
    public CompletionCallback endCallback;
    public boolean closing;
    public Allocator allocator;
    public DataHandler handler;
    public boolean reported;


    @Override
    public DataHandler getHandler() {
        return handler;
    }

    public Exception pendingException;
    public CompletionCallback errorCallback;

    
    @Override
    public void setErrorCallback(CompletionCallback errorCallback) {
        this.errorCallback = errorCallback;
    }

    public BufferList pending = new BufferList();


    @Override
    public EventLoop getServer() {
        return server;
    }

    @Override
    public void setHandler(DataHandler handler) {
        this.handler = handler;
    }

    @Override
    public void write(final BufferList bb) {
        if (server.loopThread != Thread.currentThread()) {
            server.post(new Runnable() {
                @Override
                public void run() {
                    write(bb);
                }
            });
            return;
        }
        if (!transport.isConnected())
            return;

        ByteBuffer[] toWrite;
        try {
            int before = bb.remaining;

            // The buffers are taken out, written in one gathering call, then put back, so bytes
            // the transport did not take stay queued in bb.
            toWrite = new ByteBuffer[bb.buffers.size()];
            toWrite = bb.buffers.toArray(toWrite);
            bb.buffers.clear();
            bb.remaining = 0;

            transport.write(toWrite);

            for (ByteBuffer b: toWrite) {
                bb.add(b);
            }

            int remaining = bb.remaining;

            // watch for writability only while data is left over
            if (!selectionKey.isValid())
                throw new IOException(new CancelledKeyException());
            selectionKey.interestOps(remaining > 0? (selectionKey.interestOps() | SelectionKey.OP_WRITE): (selectionKey.interestOps() & ~SelectionKey.OP_WRITE));

            // Wakes the selector so a blocked select sees the new interest set.
            server.wakeup();
        }
        catch (IOException e) {
            // won't read anymore data from client
            closeSocket();
            // The order matters: the socket closes first, then errorCallback runs, then
            // endCallback.
            reportError(e);
            finishWith(e);
        }
    }

    public void reportError(Exception e) {
        // While buffered data is still undelivered, the error is held in pendingException. resume
        // delivers it after emitting that data.
        if (pending.hasRemaining()) {
            pendingException = e;
            return;
        }
        // At most one error is ever delivered. A null error with no callback is dropped without
        // logging.
        if (!reported) {
            reported = true;
            if (errorCallback != null)
                errorCallback.onCompletion(e);
            else if (e != null) {
                Log.e("NIO", "Unhandled exception", e);
            }
        }
    }

    @Override
    public void resume() {
        if (server.loopThread != Thread.currentThread()) {
            server.post(new Runnable() {
                @Override
                public void run() {
                    resume();
                }
            });
            return;
        }
        if (!paused)
            return;
        paused = false;
        try {
            // Failures such as a cancelled key are ignored, and paused stays cleared.
            selectionKey.interestOps(selectionKey.interestOps() | SelectionKey.OP_READ);
        }
        catch (Exception e) {
        }
        // Buffered bytes reach listeners before any held error is reported.
        if (pending.hasRemaining())
            EmitterUtil.emitAll(this, pending);
        if (!(transport.isConnected() && selectionKey.isValid()))
            reportError(pendingException);
    }

    public boolean paused = false;
    @Override
    public void pause() {
        if (server.loopThread != Thread.currentThread()) {
            server.post(new Runnable() {
                @Override
                public void run() {
                    pause();
                }
            });
            return;
        }
        if (paused)
            return;

        paused = true;
        try {
            selectionKey.interestOps(selectionKey.interestOps() & ~SelectionKey.OP_READ);
        }
        catch (Exception e) {
        }
    }

    @Override
    public boolean isPaused() {
        return paused;
    }

    @Override
    public String getEncoding() {
        return null;
    }

    @Override
    public WriteCallback getWriteCallback() {
        return writeCallback;
    }

    public WriteCallback writeCallback;

    @Override
    public void setWriteCallback(WriteCallback writeCallback) {
        this.writeCallback = writeCallback;
    }

    @Override
    public void setEndCallback(CompletionCallback callback) {
        endCallback = callback;
    }
    
    public final void closeSocket() {
        // The key is cancelled before the channel closes. Close errors are ignored.
        selectionKey.cancel();
        try {
            transport.channel.close();
        }
        catch (IOException closeException) {
        }
    }


    @Override
    public void end() {
        // Only output is shut down: reading goes on and endCallback is not run.
        transport.shutdownOutput();
    }

    public void finishWith(Exception e) {
        // closing makes endCallback run at most once, even when several failure paths call this.
        if (closing)
            return;
        closing = true;
        if (endCallback != null) {
            endCallback.onCompletion(e);
            endCallback = null;
        }
    }

    @Override
    public void close() {
        closeSocket();
        finishWith(null);
    }

    public void attach(SocketChannel socket, InetSocketAddress remote) throws IOException {
        allocator = new Allocator();
        transport = new SocketChannelWrapper(socket);
    }



    public int readSocket() {
        // Data buffered during a pause is delivered before any new read. While still paused,
        // nothing is read and 0 is returned.
        if (pending.hasRemaining())
            EmitterUtil.emitAll(this, pending);
        if (paused)
            return 0;


        Allocator allocator = this.allocator;
        // The read size is currentSize clamped to [minSize, maxSize]. A 3000-byte read sets
        // currentSize to 6000 for the next call.
        ByteBuffer b = BufferList.obtain(Math.min(Math.max(allocator.currentSize, allocator.minSize), allocator.maxSize));
        boolean closed = false;

        long read = -1;
        int total = 0;
        
        try {
            // b now contains the read bytes
            read = transport.read(b);
        }
        catch (Exception ex) {
            closeSocket();
            reportError(ex);
            finishWith(ex);
            // The exception is delivered here. The later closed branch's finishWith(null) then
            // does nothing, because closing is already set.
            read = -1;
        }

        if (read < 0) {
            closed = true;
            closeSocket();
        }
        else {
            total += read;
        }
        
        if (read > 0) {
            // size the next read buffer at twice what this read returned
            allocator.currentSize = (int)read * 2;

            b.flip();
            pending.add(b);
            EmitterUtil.emitAll(this, pending);
        }
        else {
            // A zero-byte or failed read returns its buffer to the pool.
            BufferList.reclaim(b);
        }

        if (closed) {
            // let any listeners know our connection exploded.
            reportError(null);
            finishWith(null);
        }
        
        // Returns 0 on end of stream, error, empty read or pause.
        return total;
    }
}
