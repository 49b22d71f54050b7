import java.io.DataInputStream;
import java.io.IOException;

class readFromHttp extends Thread {

    DataInputStream is;
       
	public readFromHttp(DataInputStream is)
        {
	    this.is = is;

	}
   
	public void run(){
	 boolean stop = true;
	
	 String url;
	 
	 while(stop){
	   try {
	    url = is.readLine();
	    if (url == null) break;
	    System.out.println("here..."+url);
	    
           } catch(IOException e) {
	     System.out.println("IOException during reading ");
	     break;
	    } 

	    try {
              Thread.sleep(100);
             }
            catch(InterruptedException e) {
              break;
            }
           Thread.yield();

	 }
		 
}
}
