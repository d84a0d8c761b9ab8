/*
 * Models a logic-oscilloscope block on the circuit canvas: a box with input pins and three
 * buttons, plus a timing panel drawn separately by paintGr. While recording, each call to activ
 * appends the current level of every connected input to that input's trace in listD and adds one
 * to the sample count in size. paintGr draws either all samples or a scrolled window of the newest
 * ones. It also stores the panel's top, width and column count, which mouseClicked later uses to
 * hit-test the scroll arrows. addIn and removIn keep listD index-aligned with inputs, whose last
 * slot is the free one for a new connection.
 */
package obdebex.logik;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.util.LinkedList;

public class Oscilograf extends Struct{
    /**
     * Recording flag toggled by the first button; activ samples only while it is true, and paintGr
     * then ignores the scroll offset.
     */
    boolean tip = false;
    boolean sel = false;
    /**
     * Scroll offset in samples back from the newest one; 0 shows the latest window.
     */
    int smesch = 0;
    /**
     * Number of samples taken since the last clear; each trace is padded or appended to match it.
     */
    int size = 0;
    /**
     * Panel top and width as last drawn by paintGr; mouseClicked hit-tests the arrow boxes against
     * them, so a click before the first paintGr sees zeros.
     */
    int osch = 0;
    int oscw = 0;
    /**
     * Number of 5-pixel sample columns that fit in the panel, set by paintGr.
     */
    int count = 0;
    LinkedList<LinkedList<Boolean>> listD = new LinkedList<LinkedList<Boolean>>();
    public Oscilograf(Point p) {
        position = p;
        // Starts with one empty pin slot for the first connection to attach to.
        inputs.add(null);
        this.width = 79;
        this.hight = 21;
    }
    public boolean getSel(){
        return sel;
    }
    public String getName(){
        return "Осциллограф";
    }
    public ConnectDat isOut(Point p){
        return null;
    }
    public ConnectDat isIn(Point p){
        // Pin hit boxes are 10x10, 15 to 5 pixels left of the box, one row every 12 pixels; the
        // row index becomes the input index.
        if (p.x >= position.x - 15 && p.x <= position.x - 5){
            for (int i = 0; i < inputs.size(); i++){
                if (p.y >= position.y + 5 + 12 * i && p.y <= position.y + 15 + 12 * i){
                    return new ConnectDat(i, getConnectPoint(false,i));
                }
            }
        }
        return null;
    }
    public void paint(Graphics2D g){
        g.setColor(Color.BLACK);
        if (inputs.size() > 1){
            // Height grows 12 pixels per connected pin; the extra row while connecting shows the
            // free last slot.
            this.hight = 21 + (inputs.size() - 2) * 12;
            if (sostCon){
              this.hight += 12;
            }
        }
        g.drawRect(position.x,position.y,width,hight);
        for (int i = 0; i < inputs.size(); i++){
            // Only connected pins get a lead line.
            if (inputs.get(i) != null) g.drawLine(position.x - 10, position.y + 10 + 12 * i, position.x , position.y + 10 + 12 * i);
        }//inputs
        g.drawRect(position.x + 25,position.y + 3,15,15);
        g.drawRect(position.x + 43,position.y + 3,15,15);
        g.drawRect(position.x + 61,position.y + 3,15,15);
        // First button shows a pause symbol while recording and a play triangle otherwise.
        if (tip){
           g.fillRect(position.x + 30,position.y + 6,2,9);
           g.fillRect(position.x + 33,position.y + 6,2,9);
        }else{
            int[] x = {position.x + 30,position.x + 35,position.x + 30};
            int[] y = {position.y + 6,position.y + 10,position.y + 15};
            g.fillPolygon(x, y, 3);
        }
        if (sel){
            g.fillRect(position.x + 64,position.y + 10,9,2);
        }else{
            g.drawRect(position.x + 64,position.y + 7,9,7);
        }
        g.drawString("C",position.x + 46,position.y + 15);
        for (int i = 0; i < listD.size(); i++){
            if (listD.get(i) != null){
                g.drawString(":",position.x + 18,position.y + 15 + 12 * i);
                g.drawString(Integer.toString(i),position.x + 3,position.y + 15 + 12 * i);
            }
        }
        if (sostCon){
            // While connecting, the free last slot also gets a lead and every slot a red target
            // box; sostOut marks only the occupied slots in blue.
            g.drawLine(position.x - 10, position.y + 10 + 12 * (inputs.size() - 1), position.x , position.y + 10 + 12 * (inputs.size() - 1));
            g.setColor(Color.RED);
            for (int i = 0; i < inputs.size(); i++){
                g.drawRect(position.x - 15, position.y + 5 + 12 * i,10,10);
            }
        }
        if (sostOut){
            g.setColor(Color.BLUE);
            for (int i = 0; i < inputs.size() - 1; i++){
                g.drawRect(position.x - 15, position.y + 5 + 12 * i,10,10);
            }
        }
    }
    public void paintGr(Graphics2D g, int h, int w, int hsm ){
        osch = h - hsm;
        oscw = w;
        // Panel height is one 30-pixel header row plus 30 pixels per trace, one less than getOscH
        // so the border fits.
        int hg = (listD.size() + 1) * 30 - 1;
        g.setColor(Color.WHITE);
        g.fillRect(0, osch, oscw - 1, hg);
        g.setColor(Color.BLUE);
        g.drawRect(0, osch, oscw - 1, hg);
        g.setColor(Color.BLACK);
        g.drawString(getName(), 100, osch + 12);
        if (listD.size() == 0){
            g.drawString("Соединения отсутствуют...",200, osch + 12);
            return;
        }
        
        g.drawLine(25,osch + 20, oscw - 25, osch + 20);//ползунок
        g.drawRect(10,osch + 15,15,10);
        g.drawRect(oscw - 25,osch + 15,15,10);
        g.drawString("<",15,osch + 25);
        g.drawString(">",oscw - 20,osch + 25);
        
        // Example: a width of 525 gives (525-25)/5 = 100 columns.
        count = (oscw - 25)/5;
        LinkedList<Boolean> prev = new LinkedList<Boolean>();
        int sm = 0;
        // While recording the view stays pinned to the newest samples, so the scroll offset is
        // ignored. Otherwise the offset is kept within the samples that do not fit, since a wider
        // window can leave fewer of them than when it was set.
        if (!tip){
           sm = smesch = Math.min(smesch, Math.max(size - count, 0));
        } 
        int thumbX = oscw - 55;
        // Slider thumb moves left as the offset grows; sm is 0 unless size > count.
        if (sm != 0 && size != 0){
            // Thumb sits at oscw-55 at offset 0 and reaches 35 at the largest offset; with oscw
            // 525, size 300, count 100 and sm 100 it lands at 505 - 470*100/200 = 270.
            thumbX = oscw - 20 - ((oscw - 55) * sm) / (size - count);
        }
        
        g.setColor(Color.WHITE);
        g.fillRect(thumbX,osch + 17,25,6);
        g.setColor(Color.BLACK);
        g.drawRect(thumbX,osch + 17,25,6);
        g.setColor(new Color(209,218,230));
        for (int i = 0; i < count; i++){// вертикальная разметка
           g.fillRect(25 + i*5, osch+30, 1, getOscH() - 31);  
        }
        for (int i = 0; i < listD.size(); i++){//горизонтальная разметка
            g.fillRect(1, osch + 30 + 30 * i, oscw - 2, 1);
            g.drawString(Integer.toString(i), 8, osch + 50 + 30 * i);
        }
        g.setColor(Color.BLACK);
        for (int i = 0; i < listD.size(); i++) g.drawString(Integer.toString(i), 8, osch + 50 + 30 * i);//пины
        
        //--------------основная часть 
        if (size == 0){
            return;
        }
        for (int i = 0; i < listD.size(); i++){
            // prev keeps the previous level of each trace so a vertical edge is drawn only where
            // the level changes.
            if (prev.size() <= i){
                prev.add(false);
            }
            LinkedList<Boolean> list = listD.get(i);
            int pl = 0;
            int len = list.size();
            // With more samples than columns, drawing starts at size-count-sm and stops one column
            // short; otherwise every sample is drawn and a blue line marks where recording ends.
            if (size > count){
                pl = size - count - sm;
                len = count - 1;
            }else{
                g.setColor(Color.BLUE);
                g.drawRect(25 + size*5, osch+30, 0, 30 * listD.size());//выделяет граничную синюю линию
            }    
            // Each sample is a 5-pixel horizontal stroke, high at row offset 40 and low at 55, so
            // an edge is a 15-pixel vertical stroke.
            for (int j = 0; j < len; j++){// Непосредственно вывод сигналов
                g.setColor(Color.RED);
                // If the trace is shorter than the start index plus the column, the read wraps
                // back to its first sample instead of going out of range.
                if (j + pl >= list.size()){ // пока выводил и размер листа уменьшился
                    pl = 0;
                }
                boolean t = list.get(j+pl);
                
                if (j != 0){
                    if (t != prev.get(i)){
                        g.drawRect(25 + 5 * j, osch + 40 + 30 * i, 0, 15);
                    }
                }
                int hw;
                
                if (t){
                    hw = osch + 40 + 30*i;
                }else{
                    hw = osch + 55 + 30*i;
                }
                
                g.drawRect(25 + 5 * j, hw, 5, 0);
                prev.set(i,t);
            }
        }
        
    }
    public void activ(){
            // Only connected slots are sampled; the free last slot has no trace.
            if (tip){ //запись
               for (int i = 0; i < inputs.size(); i++){
                   if (inputs.get(i) != null){
                       listD.get(i).add(inputs.get(i).getTip());
                   }
               } 
               // size advances once per tick for all traces together.
               if (listD.size() != 0){
                  size++;
               }
            }
    }
    public Point getConnectPoint(boolean tip, int index){
        // Only input pins exist, so an output request yields null; the point matches the lead
        // drawn in paint.
        if (!tip){
            return new Point(position.x - 10, position.y + 10 + 12 * index);
        }else{
            return null;//несуществует
        }
           
    }
    public int getOscH(){
        return (listD.size() + 1) * 30;
    }
    public boolean mouseClicked(Point p){    
        // Button clicks count only inside the 15-pixel button row; they also reset the scroll
        // offset.
        if (isBel(p)){
            if (p.y >= position.y + 3 && p.y <= position.y + 18){
                if (p.x >= position.x + 25 && p.x <= position.x + 40){//мотод сбора данных
                    tip = !tip;                    
                }
                if (p.x >= position.x + 43 && p.x <= position.x + 58){//сброс данных
                    // Clearing stops recording for the duration of the wipe and restores it
                    // afterwards, so a recording stays on after the clear.
                    boolean par = false;
                    if (tip){
                        par = true;
                        tip = false;
                    }
                    for (LinkedList<Boolean> b : listD) b.removeAll(b);
                    size = 0;
                    if (par){
                        tip = true;
                    }
                    
                }
                if (p.x >= position.x + 61 && p.x <= position.x + 76){
                    sel = !sel;
                } 
                smesch = 0;
                return true;
            }
        }else{
          // Outside the block the click is treated as handled whenever scrolling is possible, even
          // if it misses both arrows.
          if (size > count){ 
             if (p.x >= 10 && p.x <= 25 && p.y >= osch + 15 && p.y <= osch + 25){
                 //прокручивание с конца
                 int smi = 2 * (count / 3);
                 if (size - count - smesch - smi < 0){
                     smi = size - count - smesch;
                 }
                 smesch += smi;
             }else if (p.x >= oscw - 25 && p.x <= oscw - 10 && p.y >= osch + 15 && p.y <= osch + 25){
                 int smi = 2 * (count / 3); 
                 if (smesch - smi > 0){
                     smesch -= smi;
                 }else{
                     smesch = 0;
                 }
             }     
             return true;   
          }   
        }
        return false;
    }
    
    public boolean isOutPole(Point p){
      // Hit area includes the pin column 15 pixels to the left and 15 pixels below the box.
      return (p.x >= position.x - 15 && p.x <= position.x + width && p.y >= position.y && p.y <= position.y + hight + 15);
    }
    
    public static String getNameStruct(){
          return "Осциллограф";
    }
    
    public void addIn(Connect c, int ind){
      super.addIn(c, ind);
      // A new trace is filled with size low samples so it lines up with the existing ones.
      LinkedList<Boolean> list = new LinkedList<Boolean>();
        for (int i = 0; i < size; i++) {
            list.add(false);
        }
      if (ind >= listD.size()){
        listD.add(list);
        
      }else{
        listD.set(ind, list);
      }
      // Connecting to the last slot uses up the free slot, so another empty slot is appended.
      if (ind > inputs.size() - 2){
          inputs.add(null);
          
      }
    }
    
    public void addIn(Connect c){
      addIn(c, inputs.size() - 1);//добавить на последнюю позицию
    }
    
    public void removIn(Connect c){
      int ind = inputs.indexOf(c);
        // The last slot is never removed, so a free slot always remains.
        if (ind == inputs.size() - 1){//последний всегда null
            return;
        }
      inputs.remove(ind);
      listD.remove(ind);
        // Later connections shift down one slot, so their stored index indexR is decremented to
        // match.
        for (int i = 0; i < inputs.size(); i++){
            if (i >= ind){
                if (inputs.get(i) != null){
                   inputs.get(i).indexR--; 
                }                
            }
        }
        // With no traces left the sample count is reset, so the next connection starts with an
        // empty trace.
        if (listD.size() == 0){
            size = 0;
        }
    }
    
     

}
