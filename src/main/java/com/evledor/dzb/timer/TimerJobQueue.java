/*
 * A daemon worker thread that turns queued class names into Job instances and runs them in arrival
 * order. enqueue adds a name and wakes the thread. run waits on the shared lock until the list is
 * non-empty, runs every pending name, then clears the list. Repeatable jobs run and reschedule
 * themselves; others execute once.
 */
package com.evledor.dzb.timer;

import java.util.LinkedList;

public final class TimerJobQueue extends Thread {
    private LinkedList<String> pendingJobs = new LinkedList<String>();
    private Object lock = new Object();

    public TimerJobQueue() {
        setName("Thread_TimerJobQueue");
        setDaemon(true);
        // Started in the constructor, so creating the queue is enough to begin consuming.
        start();
    }

    @Override
    public final void run() {

        while (true) {

            synchronized (lock) {
                // The loop re-checks after each wakeup or interrupt, so waiting resumes while
                // nothing is queued.
                while (pendingJobs.size() == 0) {
                    try {
                        lock.wait();
                    } catch (InterruptedException ex) {
                        ex.printStackTrace();
                    }
                }

                // Runs while still holding the lock, so enqueue calls block until this batch
                // finishes and no name is added mid-iteration, keeping the for-each valid.
                for (String clazz : pendingJobs) {
                    Job j = null;
                    Class<?> cls = null;
                    try {
                        cls = Class.forName(clazz);
                        if (cls.newInstance() instanceof Job) {
                            j = (Job) cls.newInstance();
                            if (j != null) {
                                if (j.isRepeatable()) {
                                    j.runAndReschedule();
                                } else {
                                    j.execute();
                                }
                            }
                        }
                    } catch (ClassNotFoundException e) {
                    } catch (IllegalAccessException e) {
                    } catch (InstantiationException e) {
                    } catch (Exception e) {
                    }
                }
                // Clears names whose class failed to load or run too, so nothing is retried.
                pendingJobs.clear();
            }
        }

    }

    public final void enqueue(String clazz) {

        synchronized (lock) {

            pendingJobs.add(clazz);

            lock.notify();
        }

    }

    private void clearQueue() {
        synchronized (lock) {
            pendingJobs.clear();
        }
    }
    
    private static void runJob(String clazz){
        
        try {
            Class<?> cls = Class.forName(clazz);
            
            Job j = null;
            if (cls.newInstance() instanceof Job) {
                j = (Job) cls.newInstance();
                if (j != null) {
                    if (j.isRepeatable()) {
                        j.runAndReschedule();
                    } else {
                        j.execute();
                    }
                }
            }
            
        } catch (ClassNotFoundException e) {
        } catch (IllegalAccessException e) {
        } catch (InstantiationException e) {
        } catch (Exception e) {
        }

        
    }
}
